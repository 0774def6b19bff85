/*
 * Describes an encoded stream file: name, path, URL, encoding and a description that can be set.
 */
package unnamed;

public interface EncodedStream extends ValueType {
    String getFileName();

    String getFilePath();

    String getFileUrl();

    String getEncoding();

    void setFileName(String name);

    String getDescription();

    void setDescription(String desc);
}
