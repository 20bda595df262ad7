/*
 * An empty interface: it declares no constants or methods.
 */
package weltezo.tivi.tv.faptv.constant;

public interface YoutubeConts {
}
