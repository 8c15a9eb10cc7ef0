// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public static long m_45589_(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public int m_151390_() { return (f_45578_ << 4) + 8; }
    public int m_151393_() { return (f_45579_ << 4) + 8; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos other && f_45578_ == other.f_45578_ && f_45579_ == other.f_45579_;
    }

    @Override
    public int hashCode() { return Long.hashCode(m_45589_(f_45578_, f_45579_)); }
}
