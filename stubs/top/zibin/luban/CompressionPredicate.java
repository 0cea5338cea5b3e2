// Stand-in for Luban (top.zibin.luban), which the registry does not serve: real image compression with Bitmap,
// with only the members the app calls.
package top.zibin.luban;

/** Returns false for a file that is to be left as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
