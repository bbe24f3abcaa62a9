package armenia.tv2;

/** Marks the screens that take ad callbacks. */
public interface AdCallback {
}
