/*
 * Names a class by a short name and a full name, where the full name is a package prefix
 * concatenated with a suffix.
 */
package unnamed;

public final class PackageRef {
    public final String name;
    public final String fullName;
    public final boolean primary;

    public PackageRef(String name, String fullNameSuffix, String packagePrefix, boolean primary) {
        this.name = name;
        this.fullName = packagePrefix.concat(fullNameSuffix);
        this.primary = primary;
    }

    public PackageRef(String name, String fullNameSuffix) {
        // The two-argument form uses the Flutter embedding package prefix and marks the entry
        // primary.
        this(name, fullNameSuffix, "io.flutter.embedding.android.", true);
    }

    /**
     * The int argument is ignored; this form uses the same prefix but sets primary to false.
     */
    public PackageRef(int unused, String name, String fullNameSuffix) {
        this(name, fullNameSuffix, "io.flutter.embedding.android.", false);
    }
}
