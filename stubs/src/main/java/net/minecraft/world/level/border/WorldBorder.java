// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.border;

/**
 * No listeners here; Minecraft's border notifies them of each change.
 */
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7D;
    private int warningBlocks = 5;

    public void m_61949_(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void m_61917_(double size) { this.size = size; }
    public void m_61952_(int blocks) { this.warningBlocks = blocks; }
    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public int getWarningBlocks() { return warningBlocks; }
}
