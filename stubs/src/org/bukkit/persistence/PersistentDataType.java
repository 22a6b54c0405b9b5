// Stand-in of the Paper API.
package org.bukkit.persistence;
public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
    /**
     * Unlike Paper, there is no primitive type and no conversion.
     */
    Class<C> getComplexType();
    record PrimitivePersistentDataType<T>(Class<T> getComplexType) implements PersistentDataType<T, T> {}
}
