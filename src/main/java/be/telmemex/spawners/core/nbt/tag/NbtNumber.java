/*
 * Extends NbtTag for numeric tags, adding range bounds as doubles and int-based setting and
 * adding.
 */
package be.telmemex.spawners.core.nbt.tag;

public interface NbtNumber<T> extends NbtTag<T> {

    double getMaxValue();

    double getMinValue();

    void setIntValue(int value);

    void addIntValue(int value);
}
