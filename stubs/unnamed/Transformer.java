// Stand-in for a library's one-argument function interface (renamed), as WeatherUtils implements it.
package unnamed;

public interface Transformer {
    Object apply(Object o);
}
