/*
 * Placement modifier that, for each candidate position, looks up the biome there and resolves its
 * registry name, then passes the position on as a one-element stream. One shared instance is used
 * everywhere, and its type is read from the registry object declared in OreMinus.
 */
package name.company.ore_minus;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public class BiomeOreModifier extends PlacementModifier {

    /**
     * The unit codec registered in OreMinus decodes to this object, so every feature using the
     * modifier shares it and it holds no per-feature state.
     */
    public static final BiomeOreModifier INSTANCE = new BiomeOreModifier();

    // Private constructor prevents other classes from instantiating this
    private BiomeOreModifier() {}

    @Override
    public Stream<BlockPos> m_213676_(
            PlacementContext context,
            RandomSource random,
            BlockPos pos
    ) {
        // Get biome at this position
        WorldGenLevel world = context.m_191831_();
        Holder<Biome> biome = world.m_204166_(pos);

        // Look up the biome ID (result is not used)
        getBiomeId(context, biome);

        // Always return the position unchanged
        return Stream.of(pos);
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        // The type comes from the RegistryObject in OreMinus, which ties the registered name to a
        // codec that always yields INSTANCE.
        return OreMinus.BIOME_ORE_MODIFIER_TYPE.get();
    }

    /**
     * Resolves the biome's key through the level's registry access. A null key, or any exception
     * on the way, yields the string "unknown" and nothing is propagated.
     */
    private String getBiomeId(PlacementContext context, Holder<Biome> biome) {
        try {
            ResourceLocation location = context.m_191831_()
                    .m_9598_()
                    .m_175515_(Registries.f_256952_)
                    .m_7981_(biome.m_203334_());
            return location != null ? location.toString() : "unknown";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
