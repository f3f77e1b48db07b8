// Stand-in for Kotlin's Reflection.getOrCreateKotlinClass (renamed); kotlin-stdlib does the work.
package unnamed;

public final class TypeKeys {
    public static Object of(Class<?> type) {
        return kotlin.jvm.JvmClassMappingKt.getKotlinClass(type);
    }
}
