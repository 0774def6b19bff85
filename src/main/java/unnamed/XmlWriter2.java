/*
 * Serializes an object graph to XML by reflection, writing to a caller-supplied FileWriter while
 * building a matching copy in a string that is printed and logged at the end. writeXml writes the
 * header and a root element named after the object's class, then writeFields walks the public
 * instance fields recursively, nesting one element per field or array element. The writer, the
 * accumulated text and the indent depth live in static fields shared by every call, so indentation
 * stays correct only while each increment is matched by a decrement.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class XmlWriter2 {
    private static final String NEWLINE = "\n";
    private static final String TAB = "\t";
    /**
     * Current nesting depth read by newlineIndent; writeXml does not reset it, so it depends on
     * earlier calls leaving it balanced.
     */
    private static int indentLevel = 0;
    private static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static FileWriter writer = null;
    /**
     * Mirrors what goes to the file, except that text values are appended here without escaping.
     */
    private static String output = "";

    /**
     * Never flushes or closes fWriter, so the caller keeps ownership of it. An IOException is
     * logged and swallowed rather than thrown. A null obj throws NullPointerException after the
     * header has already been written.
     */
    public static void writeXml(Object obj, FileWriter fWriter) {
        try {
            output = XML_HEADER;
            writer = fWriter;
            writer.write(XML_HEADER);
            writer.write(newlineIndent() + "<" + simpleName(obj.getClass().getName()) + ">");
            output += (newlineIndent()) + "<" + simpleName(obj.getClass().getName()) + ">";
            writeFields(obj);
            output += (newlineIndent()) + "</" + simpleName(obj.getClass().getName()) + ">";

            writer.write(newlineIndent() + "</" + simpleName(obj.getClass().getName()) + ">");

            System.out.println(output);
            Logger.debug("toXML done " + output);
        } catch (IOException e) {
            Logger.debug("exception caught inside toXML()" + e);
            e.printStackTrace();
        }
    }

    /**
     * Emits one element per non-null public instance field of obj, named by the text after the
     * last dot of Field.toString(); for example "public int[] a.B.items" gives "items". Null
     * fields produce no output.
     */
    private static void writeFields(Object obj) throws IOException {
        ArrayList fields = getInstanceFields(obj.getClass());
        for (int i = 0; i < fields.size(); i++) {
            Field field = (Field)fields.get(i);
            try {
                Object value = field.get(obj);
                if (value != null) {
                    if (value.getClass().isArray()) {
                        Object array = field.get(obj);
                        // Each array element gets its own element repeating the field name, so a
                        // two-item array yields two sibling items tags one level deeper. A null
                        // element yields an empty open and close pair.
                        for (int j = 0; j < Array.getLength(array); j++) {
                            indentLevel++;
                            try {
                                writer.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");
                                output += (newlineIndent()) + "<" + simpleName(field.toString()) + ">";
                                Object element = Array.get(array, j);
                                if (element instanceof String || element instanceof Number
                                        || element instanceof Boolean || element instanceof Character) {
                                    indentLevel++;
                                    writer.write(newlineIndent() + escapeXml(element.toString()));
                                    output += (newlineIndent()) + element.toString();
                                    indentLevel--;
                                } else if (element != null) {
                                    writeFields(element);
                                }
                                output += (newlineIndent()) + "</" + simpleName(field.toString()) + ">";
                                writer.write(newlineIndent() + "</" + simpleName(field.toString()) + ">");
                            } finally {
                                indentLevel--;
                            }
                        }
                    } else if (value.getClass().isAssignableFrom(java.lang.String.class)) {
                    	writer.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");

                    	indentLevel++;
                        output += (newlineIndent()) + "<" + simpleName(field.toString()) + ">";
                        writer.write(newlineIndent() + escapeXml(value.toString()));
                        output += (newlineIndent()) + value.toString();                            
                        output += (newlineIndent()) + "</" + simpleName(field.toString()) + ">";                        
                        indentLevel--;                            
                        writer.write(newlineIndent() + "</" + simpleName(field.toString()) + ">");
                    } else if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
                        indentLevel++;
                        writer.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");
                        output += (newlineIndent()) + "<" + simpleName(field.toString()) + ">";
                        writer.write(newlineIndent() + escapeXml(value.toString()));
                        output += (newlineIndent()) + value.toString();                            
                        output += (newlineIndent()) + "</" + simpleName(field.toString()) + ">";                                                    
                        writer.write(newlineIndent() + "</" + simpleName(field.toString()) + ">");
                        indentLevel--;                        
                    } else {
                        indentLevel++;
                        writer.write(newlineIndent() + "<" + simpleName(field.toString()) + ">");
                        output += (newlineIndent()) + "<" + simpleName(field.toString()) + ">";
                        writeFields(value);
                        output += (newlineIndent()) + "</" + simpleName(field.toString()) + ">";
                        writer.write(newlineIndent() + "</" + simpleName(field.toString()) + ">");
                        indentLevel--;
                    }
                }
            } catch (IOException e) {
                throw e;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The & is replaced first so that the ampersands in the later &lt; and &gt; are not escaped
     * again.
     */
    private static String escapeXml(String text) {
        return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    /**
     * Returns the input unchanged when there is no dot, as for a class in the default package.
     */
    private static String simpleName(String fullName) {
        int index = fullName.lastIndexOf(".");
        if (index >= 0)
            return fullName.substring(index + 1);
        return fullName;
    }

    /**
     * getFields returns only public fields, including inherited ones. Statics are dropped so that
     * only per-instance state is written.
     */
    private static ArrayList getInstanceFields(Class klass) {
        ArrayList fields = new ArrayList();
        Field allFields[] = klass.getFields();
        int allFieldsLength = allFields.length;
        for (int i = 0; i < allFieldsLength; i++) {
            Field field = allFields[i];
            if (!Modifier.isStatic(field.getModifiers()))
                fields.add(field);
        }

        return fields;
    }

    /**
     * Builds a line break plus one tab per depth level; for example, a depth of 2 gives "\n\t\t".
     */
    private static String newlineIndent() {
        String str = "\n";
        for (int i = 0; i < indentLevel; i++)
            str = str + "\t";

        return str;
    }
}
