// Stand-in for the Luban image compression library (top.zibin.luban): decides whether a path is
// compressed (true) or handed back unchanged (false).
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
