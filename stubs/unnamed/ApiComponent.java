// Stand-in for a component registration entry (renamed): carries the component it registers.
package unnamed;

public final class ApiComponent {
    public Object component;
}
