package top.zibin.luban;

/** Stand-in for Luban's file filter (top.zibin:Luban is not served): true means compress this path. */
public interface CompressionPredicate {
    boolean apply(String path);
}
