/**
 *  Reference を介して Message を処理する。
 */
public interface ReferenceInterface {
    /**
     *   Message-ID を処理する。
     *   true を返すと処理が終了する。
     *   @param id Message-ID
     *   @return 終了判断
     */
    public boolean doIt(String id) throws MailFileException;
    /**
     *   Message-ID を処理する。
     *   @param old もとの Message-ID
     *   @param oid 参照元の Message-ID
     *   @return 継続判断
     */
    public boolean followDoIt(String old, String oid);
}
