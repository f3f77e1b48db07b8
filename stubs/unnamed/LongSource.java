// Stand-in for a boxed aggregate value of Health Connect (androidx.health.connect.client, renamed).
package unnamed;

public interface LongSource {
    double get();
}
