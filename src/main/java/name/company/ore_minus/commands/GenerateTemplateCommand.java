/*
 * Registers an "oreminus generatetemplate" command on the Forge event bus and, when it runs, calls
 * ConfigTemplateGenerator.generateTemplate with a value taken from the command source. Progress
 * and success messages go back to the source; any exception is reported to the source and logged,
 * and the command returns 0 instead of 1.
 */
package name.company.ore_minus.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import name.company.ore_minus.ConfigTemplateGenerator;
import name.company.ore_minus.OreMinus;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = OreMinus.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GenerateTemplateCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The requirement sits only on the nested "generatetemplate" literal, so it gates that
        // subcommand; the bare "oreminus" literal has no executes and so runs nothing by itself.
        dispatcher.register(
                Commands.m_82127_("oreminus")
                        .then(Commands.m_82127_("generatetemplate")
                                .requires(source -> source.m_6761_(2)) // Requires OP level 2
                                .executes(GenerateTemplateCommand::execute)
                        )
        );
    }

    /**
     * The int returned is the command's result: 1 when generation finishes, 0 when it throws.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        try {
            // Send immediate feedback
            source.m_288197_(() -> Component.m_237113_("Generating config template..."), true);

            // Generate the template
            ConfigTemplateGenerator.generateTemplate(source.m_81377_());

            source.m_288197_(() -> Component.m_237113_("Template generated successfully!"), true);
            source.m_288197_(() -> Component.m_237113_("Check config/ore_minus-template.txt"), true);

            return 1;
        } catch (Exception e) {
            // Any Exception ends here, so the player sees its message and the log keeps the full
            // stack trace.
            source.m_81352_(Component.m_237113_("Failed to generate template: " + e.getMessage()));
            OreMinus.LOGGER.error("Failed to generate template", e);
            return 0;
        }
    }
}
