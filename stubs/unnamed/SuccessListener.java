// Stand-in for Play Services' OnSuccessListener (renamed).
package unnamed;

public interface SuccessListener {
    void forward(Object result);
}
