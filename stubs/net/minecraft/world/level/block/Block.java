// Stand-in for Minecraft's Block: a kind of block, known by its registry id.
package net.minecraft.world.level.block;

public class Block {
}
