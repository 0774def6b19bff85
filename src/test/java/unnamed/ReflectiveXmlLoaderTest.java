/*
 * Checks that ReflectiveXmlLoader fills an object tree from XML read through a ConfigReader: root
 * attributes, child element attributes and element text are expected in same-named fields of
 * MenuButtonGroup and PlaylistInfo. One test reads a UTF-8 byte stream, the other a character
 * Reader. The expected values require element text to be trimmed, attribute text to stay text, the
 * int field titlejump to be parsed, and repeated elements, including those nested inside a list
 * element, to become arrays in document order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class ReflectiveXmlLoaderTest {

    /**
     * The value "null" here is plain text, and the test expects the string "null" back, not a Java
     * null; the second Attributes carries its value as a child element instead of an attribute,
     * and both forms must land in the same value field.
     */
    private static final String MENU =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<Menu ID=\"TOPMENU\" Type=\"Menus.Menus.Standard.TopMenu\">\n"
        + "  <Attributes key=\"mParentMenu\" value=\"null\"/>\n"
        + "  <Attributes key=\"ImageRegion_BG\"><value>top_bg</value></Attributes>\n"
        + "  <Buttons ID=\"7\" Type=\"Menus.Buttons.TextButton\">\n"
        + "    <TextID>  btn_play </TextID>\n"
        + "  </Buttons>\n"
        + "  <ButtonLists>\n"
        + "    <Attributes key=\"ID\" value=\"mButtons\"/>\n"
        + "    <Buttons ID=\"1\"><TextID>play</TextID></Buttons>\n"
        + "    <Buttons ID=\"2\"/>\n"
        + "  </ButtonLists>\n"
        + "</Menu>\n";

    @Test
    public void loadsAttributesTextNestedObjectsAndArrays() throws Exception {
        MenuButtonGroup menu = new MenuButtonGroup();
        // MENU.getBytes("UTF-8") matches the encoding the XML declaration names, so ConfigReader
        // decodes the stream as it was written.
        ReflectiveXmlLoader.load(new ConfigReader(new ByteArrayInputStream(MENU.getBytes("UTF-8"))), menu);

        // attributes of the root element
        assertEquals("TOPMENU", menu.ID);
        assertEquals("Menus.Menus.Standard.TopMenu", menu.Type);

        // array of Checksummed elements, set by attribute and by element text
        assertEquals(2, menu.Attributes.length);
        assertEquals("mParentMenu", menu.Attributes[0].key);
        assertEquals("null", menu.Attributes[0].value);
        assertEquals("ImageRegion_BG", menu.Attributes[1].key);
        assertEquals("top_bg", menu.Attributes[1].value);

        // nested Checksummed object with attributes and trimmed element text
        assertEquals("7", menu.Buttons.ID);
        assertEquals("Menus.Buttons.TextButton", menu.Buttons.Type);
        assertEquals("btn_play", menu.Buttons.TextID);

        // arrays nested in an array element
        assertEquals(1, menu.ButtonLists.length);
        assertEquals("mButtons", menu.ButtonLists[0].Attributes[0].value);
        assertEquals(2, menu.ButtonLists[0].Buttons.length);
        assertEquals("1", menu.ButtonLists[0].Buttons[0].ID);
        assertEquals("play", menu.ButtonLists[0].Buttons[0].TextID);
        assertEquals("2", menu.ButtonLists[0].Buttons[1].ID);
        // Buttons ID 2 is an empty element, so its TextID is expected to stay null, not become an
        // empty string.
        assertNull(menu.ButtonLists[0].Buttons[1].TextID);
    }

    @Test
    public void loadsNumbersAndArraysFromAReader() throws Exception {
        PlaylistInfo manifest = new PlaylistInfo();
        ReflectiveXmlLoader.load(new ConfigReader(new java.io.StringReader(
            "<manifest titlejump=\"3\"><bumf>bumf.xml</bumf>"
            + "<file fileid=\"10\" folder=\"JAR\" filename=\"00002.jar\"/>"
            + "<file fileid=\"11\" folder=\"photo\"><filename>photo.xml</filename></file></manifest>")), manifest);

        // titlejump="3" must arrive as the int 3 while fileid="11" stays a string, so the
        // conversion follows each target field's type.
        assertEquals(3, manifest.titlejump);
        assertEquals("bumf.xml", manifest.bumf);
        assertEquals(2, manifest.file.length);
        assertEquals("00002.jar", manifest.file[0].filename);
        assertEquals("11", manifest.file[1].fileid);
        assertEquals("photo.xml", manifest.file[1].filename);
    }
}
