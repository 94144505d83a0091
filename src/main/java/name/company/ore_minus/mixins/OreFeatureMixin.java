/*
 * Changes how many ore veins appear, per biome and per ore, using multipliers from
 * Config.getSpawnMultiplier. Before a vein is placed, the lowest multiplier among the
 * configuration's target ores can cancel it: always at 0 or below, and by a random draw when it is
 * below 1. After a vein succeeds, the highest multiplier above 1 adds that many extra veins, minus
 * one, near the same spot through the shadowed placement method. The biome id comes from the
 * level's biome registry, and a thread-local flag stops extra veins from adding extras of their
 * own.
 */
package name.company.ore_minus.mixins;

import name.company.ore_minus.Config;
import name.company.ore_minus.OreMinus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OreFeature.class)
public abstract class OreFeatureMixin {

    @Shadow
    protected abstract boolean m_225171_(WorldGenLevel pLevel, RandomSource pRandom, OreConfiguration pConfig,
                                         double pMinX, double pMaxX, double pMinZ,
                                         double pMaxZ, double pMinY, double pMaxY,
                                         int pX, int pY, int pZ, int pWidth, int pHeight);

    // Set while generateAdditionalVeins places its veins, so that they place no extra veins of their own
    @Unique
    private static final ThreadLocal<Boolean> oreMinus$placingExtra = ThreadLocal.withInitial(() -> false);

    // Cancels the vein when the lowest multiplier of its target ores rejects it
    @Inject(method = "doPlace", at = @At("HEAD"), cancellable = true)
    private void onOrePlaceHead(WorldGenLevel pLevel, RandomSource pRandom, OreConfiguration pConfig,
                                double pMinX, double pMaxX, double pMinZ, double pMaxZ,
                                double pMinY, double pMaxY, int pX, int pY,
                                int pZ, int pWidth, int pHeight,
                                CallbackInfoReturnable<Boolean> cir) {

        // Veins whose pY lies outside the two bounds read from the level are left to vanilla
        // placement with no multiplier applied.
        if (pY < pLevel.m_141937_() || pY > pLevel.m_151558_()) {
            return;
        }

        BlockPos pos = new BlockPos(pX, pY, pZ);
        Holder<Biome> biomeHolder = pLevel.m_204166_(pos);
        String biomeId = getBiomeId(pLevel, biomeHolder);

        // Starts at Double.MAX_VALUE so the first known ore sets the minimum; if no target block
        // has a registry key, foundOre stays false and the vein is placed unchanged.
        double minMultiplier = Double.MAX_VALUE;
        boolean foundOre = false;

        for (OreConfiguration.TargetBlockState targetState : pConfig.f_161005_) {
            BlockState oreState = targetState.f_161033_;
            ResourceLocation oreBlockId = ForgeRegistries.BLOCKS.getKey(oreState.m_60734_());

            if (oreBlockId != null) {
                String oreId = oreBlockId.toString();
                double multiplier = Config.getSpawnMultiplier(biomeId, oreId);
                minMultiplier = Math.min(minMultiplier, multiplier);
                foundOre = true;
            }
        }

        if (foundOre) {
            // A multiplier of 0 or less cancels every such vein; setting the return value on a
            // cancellable HEAD injection skips the original method.
            if (minMultiplier <= 0.0) {
                cir.setReturnValue(false);
                return;
            }

            // Keeps the vein only when the random draw is below the multiplier; with 0.3, draws of
            // 0.3 or more cancel it. Multipliers of 1 or more never cancel here.
            if (minMultiplier < 1.0 && pRandom.m_188500_() >= minMultiplier) {
                cir.setReturnValue(false);
            }
        }
    }

    // After a successful vein, places extra veins according to the highest multiplier of its target ores
    @Inject(method = "doPlace", at = @At("RETURN"))
    private void onOrePlaceReturn(WorldGenLevel pLevel, RandomSource pRandom, OreConfiguration pConfig,
                                  double pMinX, double pMaxX, double pMinZ, double pMaxZ,
                                  double pMinY, double pMaxY, int pX, int pY,
                                  int pZ, int pWidth, int pHeight,
                                  CallbackInfoReturnable<Boolean> cir) {

        // Failed or cancelled veins get no extras, and veins placed by generateAdditionalVeins are
        // skipped so extras do not multiply recursively.
        if (!cir.getReturnValue() || oreMinus$placingExtra.get()) {
            return;
        }

        BlockPos pos = new BlockPos(pX, pY, pZ);
        Holder<Biome> biomeHolder = pLevel.m_204166_(pos);
        String biomeId = getBiomeId(pLevel, biomeHolder);

        // Starting at 0.0 means a multiplier must be positive to be picked, and maxOreId stays
        // null when none is; it is used only in the debug message.
        double maxMultiplier = 0.0;
        String maxOreId = null;

        for (OreConfiguration.TargetBlockState targetState : pConfig.f_161005_) {
            BlockState oreState = targetState.f_161033_;
            ResourceLocation oreBlockId = ForgeRegistries.BLOCKS.getKey(oreState.m_60734_());

            if (oreBlockId != null) {
                String oreId = oreBlockId.toString();
                double multiplier = Config.getSpawnMultiplier(biomeId, oreId);
                if (multiplier > maxMultiplier) {
                    maxMultiplier = multiplier;
                    maxOreId = oreId;
                }
            }
        }

        // The whole part of (multiplier - 1) gives guaranteed extra veins and the fraction gives
        // the chance of one more; with 2.7, extraVeins is 1.7, so one extra vein is always tried
        // and a second when the draw is below 0.7.
        if (maxMultiplier > 1.0) {
            double extraVeins = maxMultiplier - 1.0;
            int guaranteedExtra = (int) extraVeins;
            double fractionalChance = extraVeins - guaranteedExtra;

            int veinCount = guaranteedExtra;
            if (fractionalChance > 0 && pRandom.m_188500_() < fractionalChance) {
                veinCount++;
            }

            if (veinCount > 0) {
                int generatedCount = generateAdditionalVeins(pLevel, pRandom, pos, pConfig,
                        pMinX, pMaxX, pMinZ, pMaxZ, pMinY, pMaxY,
                        pWidth, pHeight,
                        veinCount);

                // Only large multipliers, above 5.0, are logged, and only when at least one extra
                // vein succeeded.
                if (generatedCount > 0 && maxMultiplier > 5.0) {
                    OreMinus.LOGGER.debug("[ORE] {} in {}: Generated {} additional veins",
                            maxOreId, biomeId, generatedCount);
                }
            }
        }
    }

    /**
     * Returns how many of the count attempts reported success; each attempt is placed at a random
     * offset around originPos.
     */
    private int generateAdditionalVeins(WorldGenLevel pLevel, RandomSource pRandom, BlockPos originPos,
                                        OreConfiguration pConfig, double pMinX, double pMaxX,
                                        double pMinZ, double pMaxZ, double pMinY, double pMaxY,
                                        int pWidth, int pHeight, int count) {
        int successCount = 0;
        int spreadRadius = 8;
        // Raised before the loop and cleared after it so the return injection on each extra vein
        // sees it and adds nothing further.
        oreMinus$placingExtra.set(true);

        for (int i = 0; i < count; i++) {
            // With spreadRadius 8 the bound is 17 and 8 is subtracted, so a draw from 0 to 16 maps
            // to an offset from -8 to 8 on each axis.
            int offsetX = pRandom.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            int offsetY = pRandom.m_188503_(spreadRadius * 2 + 1) - spreadRadius;
            int offsetZ = pRandom.m_188503_(spreadRadius * 2 + 1) - spreadRadius;

            int newX = originPos.m_123341_() + offsetX;
            int newY = originPos.m_123342_() + offsetY;
            int newZ = originPos.m_123343_() + offsetZ;

            try {
                // The same offsets shift both the bounding values and the integer centre, so each
                // extra vein keeps the original's size and shape, just moved.
                boolean success = m_225171_(pLevel, pRandom, pConfig, pMinX + offsetX, pMaxX + offsetX,
                        pMinZ + offsetZ, pMaxZ + offsetZ, pMinY + offsetY, pMaxY + offsetY, newX, newY, newZ, pWidth, pHeight);
                if (success) {
                    successCount++;
                }
            } catch (Exception ignored) {}
        }
        oreMinus$placingExtra.set(false);

        return successCount;
    }

    /**
     * Looks up the key of the holder's biome in the level's biome registry; a missing key or any
     * exception gives "unknown", which is then passed to Config like any other biome id.
     */
    private String getBiomeId(WorldGenLevel level, Holder<Biome> biomeHolder) {
        try {
            ResourceLocation biomeId = level.m_9598_().m_175515_(Registries.f_256952_)
                    .m_7981_(biomeHolder.m_203334_());
            return biomeId != null ? biomeId.toString() : "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
