/*
 * Fills the public fields of an existing Checksummed object from XML by reflection, acting as the
 * content handler of the XmlParser that load sets up. Each startElement looks up a public field
 * named after the element on the current object, writeCharacters gathers the element's text, and
 * endElement converts that text into the field. Fields whose type is a Checksummed subtype, arrays
 * of such objects, and HashContainer tables make the loader descend: the parent object, field and
 * child count are pushed on parallel stacks and popped again when the child's element closes.
 * Arrays grow by one slot per element, and the root element's attributes are written straight onto
 * the target object.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Stack;

import org.xml.sax.Attributes;

public class ReflectiveXmlLoader extends XmlHandler {
    /**
     * Object whose fields the next child elements set; it is replaced on each descent and restored
     * from objectStack on ascent.
     */
    private Checksummed currentObject;
    /**
     * Parent objects saved on descent; pushed together with fieldStack and indexStack so the three
     * stay in step.
     */
    private Stack objectStack;
    /**
     * Parent field being filled at each level; endElement inspects its top entry to decide whether
     * to ascend.
     */
    private Stack fieldStack;
    /**
     * Saved childCount of each parent, restored when its child object's element closes.
     */
    private Stack indexStack;
    /**
     * Depth counter within the current object. It becomes 1 when the object's own element opens,
     * rises and falls with each child element, and a drop to 0 in endElement means that element
     * has closed. Example: root opens → 1, <name> opens → 2, </name> → 1.
     */
    private int childCount;
    /**
     * Field named by the open element; endElement writes the gathered text into it and then clears
     * it.
     */
    private Field currentField;
    /**
     * Field looked up for one attribute before setFieldValue writes the attribute's value into it.
     */
    private Field childField;
    /**
     * Non-null only while a scalar, primitive-array or String-array element is open; it collects
     * that element's text across writeCharacters calls.
     */
    private StringBuffer textBuffer;
    // True until the root element's attributes have been applied to the target object.
    private boolean firstElement;
    /**
     * ObjectTable instances of HashContainer fields that have been opened and not yet popped.
     */
    private Stack hashStack;
	/**
	 * Values created for HashElement entries; while it is non-empty endElement treats the closing
	 * element as part of a hash entry.
	 */
	private Stack arrayStack;
    /**
     * Position in objectStack of the latest hash value; endElement compares it with the top of
     * objectStack to see whether that value is the current level.
     */
    private int markerIndex;
	/**
	 * Set once a HashElement is opened so that its child elements are read as fields of the value
	 * instead of as further table entries.
	 */
	private boolean hashMode;
	/**
	 * Static cache of the Checksummed class, filled on first use and shared by every loader; it
	 * decides whether a field means descending into a nested object.
	 */
	public static Class dbClass;
	/**
	 * Static cache of the String class, filled on first use, used to recognise String fields and
	 * String arrays.
	 */
	public static Class stringClass;

	public void onField(Field f, Checksummed whole) { }

    /**
     * Private, so load is the only way in. All stacks start empty and childCount at zero, which
     * keeps the root element out of the field-lookup branch of startElement.
     */
    private ReflectiveXmlLoader ( Checksummed object ) {
        currentObject = object;
        objectStack = new Stack();
        indexStack = new Stack();
        fieldStack = new Stack();
        hashStack = new Stack();
		arrayStack = new Stack();
        childCount = 0;
        currentField = null;
        textBuffer = null;
        firstElement = true;
		hashMode = false;
    }

    /**
     * Parses the whole source in one call and leaves the results in the given object; each call
     * gets a fresh loader, so only the static class caches carry over between calls.
     */
    public static void load ( ConfigReader source, Checksummed object )
        throws XmlException, IOException {
        XmlParser p = new XmlParser();
        ReflectiveXmlLoader rxlObj = new ReflectiveXmlLoader(object);
        p.setContentHandler(rxlObj);
        p.parse(source);
    }

    public void startElement(String namespaceUri, String localName,
                               String rawName, Attributes attrs)
        throws XmlException {

        // Root element only: each attribute names a public field of the target object and its
        // value is converted by setFieldValue; unknown names just print a stack trace and are
        // skipped.
        if (firstElement) {
            if (attrs.getLength() != 0) {
                for (int i = 0; i < attrs.getLength(); i++) {
                    String name = attrs.getLocalName(i);
                    String value = attrs.getValue(i);
                    try {
                        childField = currentObject.getClass().getField(name);
                        setFieldValue(childField, value);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (java.lang.NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
            firstElement = false;

        }

        // Skipped for the root element, whose childCount is still 0; every later element reaches
        // this point with childCount of at least 1.
        if (childCount > 0) {
            try {

                // If our current field is a hash we should just start new db objects for the values and add them to our collection.

                if (((!hashStack.isEmpty()) && (hashMode == false)) || ((currentField != null) && currentField.getType().getName().equals("HashContainer"))) {
                    if (localName == "HashElement") {
                        ObjectTable t = (ObjectTable) hashStack.lastElement();
                        Object value = null;
                        try {
                            // The entry must list Key first and Value second; Value is a class
                            // name instantiated with its no-argument constructor and stored in the
                            // table under Key. With fewer than two attributes getLocalName returns
                            // null and the resulting NullPointerException is caught.
                            if (attrs.getLocalName(0).equals("Key") && attrs.getLocalName(1).equals("Value")) {
								value = Class.forName(attrs.getValue(1)).newInstance();
							
								// The new value becomes the object that nested elements fill;
								// clearing currentField keeps the field branches below from
								// running for this element.
								currentObject = (Checksummed) value;
								currentField = null;

								t.put(attrs.getValue(0), value);

								objectStack.push(value);
								// Remembers where the value sits in objectStack so endElement can
								// tell when the loader is back at this value.
								markerIndex = objectStack.indexOf(value);
								indexStack.push(new Integer(childCount));
								// Pushing here marks that the loader is inside a hash entry, which
								// endElement checks before any fieldStack-based ascent.
								arrayStack.push(value);

								childCount = 0;
								hashMode = true;
							}
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
							e.printStackTrace();
						}
                    }
                } else {
					// Looks up a public field named like the element on the current object; a
					// missing field throws NoSuchFieldException, which the outer catch swallows,
					// so unknown elements are ignored.
					currentField = (Field) currentObject.getClass().getField(localName);
                }

                if (currentField != null) {
                
                    // Descends into the table: an absent ObjectTable is created and stored first
                    // so the later get returns it, then the parent state is pushed and the table
                    // itself becomes currentObject, which requires it to be Checksummed.
                    if (currentField.getType().getName().equals("HashContainer")) {
                        // Save state on the stack for later parsing out of the HashContainer.

                        ObjectTable ht = null;

                        try {
                            ht = (ObjectTable) currentField.get(currentObject);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                        // If no HashContainer object exists, initialize one.
                        if (ht == null) {
                            try {
                                ObjectTable t = new ObjectTable();
                                currentField.set(currentObject, t);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        objectStack.push(currentObject);
                        fieldStack.push(currentField);

						currentObject = (Checksummed) currentField.get(currentObject);

                        hashStack.push(currentObject);
                        indexStack.push(new Integer(childCount));
                        childCount = 0;
                    } else if (currentField.getType().isArray()) {
                        // Resolves and caches the Checksummed class on first use; the same lazy
                        // step is repeated wherever dbClass is needed.
                        Class dbType = dbClass;
                        if (dbType == null) {
                            try {
                                dbType = Class.forName(Checksummed.class.getName());
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            dbClass = dbType;
                        }
                        // Component type is db, so create a new db object
                        // and add it to this objectStack.

                        if (dbType.isAssignableFrom(currentField.getType().getComponentType())) {
                            objectStack.push(currentObject);
                            fieldStack.push(currentField);

                            Checksummed[] a = (Checksummed[]) currentField.get(currentObject);
                            Checksummed[] a2 = null;
                            if (a == null) {
                                a2 = (Checksummed[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                            } else {
                                a2 = (Checksummed[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                System.arraycopy(a, 0, a2, 0, a.length);
                            }

							currentField.set(currentObject, a2);
							// Instantiates with the component type's no-argument constructor; an
							// InstantiationException or IllegalAccessException is logged by the
							// outer catch.
							currentObject = (Checksummed) currentField.getType().getComponentType().newInstance();
							a2[a2.length -1] = currentObject;

                            indexStack.push(new Integer(childCount));
                            childCount = 0;

                            // If there are attributes, set those as well.
                            if (attrs.getLength() != 0) {
                                for (int i = 0; i < attrs.getLength(); i++) {
                                    String name = attrs.getLocalName(i);
                                    String value = attrs.getValue(i);
                                    try {
                                        childField = currentField.getType().getComponentType().getField(name);
                                        setFieldValue(childField, value);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (java.lang.NoSuchFieldException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {	// Array of primitive data types or strings
                            // Primitive and String arrays grow by one slot that keeps its default
                            // value until endElement parses the element's text into the last slot,
                            // so each element adds exactly one entry.
                            Class elementClass = currentField.getType().getComponentType();
                            if (elementClass.getName().equals("byte")) {
                                byte[] a = (byte[]) currentField.get(currentObject);
                                byte[] a2 = null;
                                if (a == null) {
                                    a2 = (byte[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (byte[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("short")) {
                                short[] a = (short[]) currentField.get(currentObject);
                                short[] a2 = null;
                                if (a == null) {
                                    a2 = (short[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (short[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("int")) {
                                int[] a = (int[]) currentField.get(currentObject);
                                int[] a2 = null;
                                if (a == null) {
                                    a2 = (int[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (int[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("long")) {
                                long[] a = (long[]) currentField.get(currentObject);
                                long[] a2 = null;
                                if (a == null) {
                                    a2 = (long[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (long[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("float")) {
                                float[] a = (float[]) currentField.get(currentObject);
                                float[] a2 = null;
                                if (a == null) {
                                    a2 = (float[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (float[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("double")) {
                                double[] a = (double[]) currentField.get(currentObject);
                                double[] a2 = null;
                                if (a == null) {
                                    a2 = (double[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (double[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("char")) {
                                char[] a = (char[]) currentField.get(currentObject);
                                char[] a2 = null;
                                if (a == null) {
                                    a2 = (char[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (char[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else if (elementClass.getName().equals("boolean")) {
                                boolean[] a = (boolean[]) currentField.get(currentObject);
                                boolean[] a2 = null;
                                if (a == null) {
                                    a2 = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                } else {
                                    a2 = (boolean[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                    System.arraycopy(a, 0, a2, 0, a.length);
                                }
								currentField.set(currentObject, a2);
								textBuffer = new StringBuffer();
                            } else {
                                // Any other component type gets no textBuffer, so the element's
                                // text is dropped and the array is left unchanged.
                                Class sc = stringClass;
                                if (sc == null) {
                                    try {
                                        sc = Class.forName("java.lang.String");
                                    } catch (ClassNotFoundException e) {
                                        throw new NoClassDefFoundError(e.getMessage());
                                    }
                                    stringClass = sc;
                                }
                                if (elementClass == sc) {
                                    String[] a = (String[]) currentField.get(currentObject);
                                    String[] a2 = null;
                                    if (a == null) {
                                        a2 = (String[]) Array.newInstance(currentField.getType().getComponentType(), 1);
                                    } else {
                                        a2 = (String[]) Array.newInstance(currentField.getType().getComponentType(), a.length + 1);
                                        System.arraycopy(a, 0, a2, 0, a.length);
                                    }
									currentField.set(currentObject, a2);
									textBuffer = new StringBuffer();
                                }
                            }
                        }
                    } else {
                        Class dbType = dbClass;
                        if (dbType == null) {
                            try {
                                dbType = Class.forName(Checksummed.class.getName());
                            } catch (ClassNotFoundException e) {
                                throw new NoClassDefFoundError(e.getMessage());
                            }
                            dbClass = dbType;
                        }
                        // Single nested object: a fresh instance replaces any existing value of
                        // the field, then the loader descends into it with the same pushes as for
                        // array elements.
                        if (dbType.isAssignableFrom(currentField.getType())) {
                            objectStack.push(currentObject);
                            fieldStack.push(currentField);

                            Checksummed s = (Checksummed) currentField.getType().newInstance();
                            currentField.set(currentObject, s);
                            currentObject = s;

                            indexStack.push(new Integer(childCount));
                            childCount = 0;

                            // If there are attributes, set those as well.
                            if (attrs.getLength() != 0) {
                                for (int i = 0; i < attrs.getLength(); i++) {
                                    String name = attrs.getLocalName(i);
                                    String value = attrs.getValue(i);
                                    try {
                                        childField = currentField.getType().getField(name);
                                        setFieldValue(childField, value);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (java.lang.NoSuchFieldException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Scalar field: start collecting text for endElement to convert.
                            textBuffer = new StringBuffer();
                        }
                    }
                }
            } catch (SecurityException e) {
                Logger.error("Security Exception during reflection: " +
                            e.toString());
            } catch (java.lang.NoSuchFieldException e) {
            } catch (InstantiationException e) {
                Logger.error("InstantiationException Exception during reflection: " + e.toString());
            } catch (IllegalAccessException e) {
                Logger.error("IllegalAccessException Exception during reflection: " + e.toString());
            }
        }

        // Counts the opened element in every case, including the root and ignored elements, so the
        // decrement in endElement stays balanced.
        childCount++;
    }

    /**
     * One element's text may arrive in several chunks, so it is appended rather than assigned;
     * text outside a value element is dropped because textBuffer is null then.
     */
    public void writeCharacters(char[] ch, int start, int length)
        throws XmlException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    public void endElement(String namespaceUri, String localName,
                             String rawName)
        throws XmlException {
        try {
            // Converts the gathered text by the field's type. Numeric text is trimmed; a boolean
            // is true only for the integer 1, so "0" or "2" give false and "true" fails parsing
            // and is logged; a char takes the first character of the untrimmed text.
            if ((currentField != null) && (textBuffer != null)) {
                if (currentField.getType().getName().equals("byte")) {
                    currentField.setByte(currentObject, Byte.parseByte(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("short")) {
                    currentField.setShort(currentObject, Short.parseShort(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("int")) {
                    currentField.setInt(currentObject, Integer.parseInt(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("long")) {
                    currentField.setLong(currentObject, Long.parseLong(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("float")) {
                    currentField.setFloat(currentObject, Float.parseFloat(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("double")) {
                    currentField.setDouble(currentObject, Double.parseDouble(textBuffer.toString().trim()));
                } else if (currentField.getType().getName().equals("char")) {
                    currentField.setChar(currentObject, textBuffer.charAt(0));
                } else if (currentField.getType().getName().equals("boolean")) {
                    currentField.setBoolean(currentObject, (Integer.parseInt(textBuffer.toString().trim()) == 1) ? true : false);
                } else {
                    Class sc = stringClass;
                    if (sc == null) {
                        try {
                            sc = Class.forName("java.lang.String");
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        stringClass = sc;
                    }
                    if (currentField.getType() == sc) {
                        currentField.set(currentObject, textBuffer.toString().trim());
                    } else if (currentField.getType().isArray()) {
                        Class elementClass = currentField.getType().getComponentType();
                        if (elementClass.getName().equals("byte")) {
                            byte[] a = (byte[]) currentField.get(currentObject);
                            a[a.length - 1] = Byte.parseByte(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("short")) {
                            short[] a = (short[]) currentField.get(currentObject);
                            a[a.length - 1] = Short.parseShort(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("int")) {
                            int[] a = (int[]) currentField.get(currentObject);
                            a[a.length - 1] = Integer.parseInt(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("long")) {
                            long[] a = (long[]) currentField.get(currentObject);
                            a[a.length - 1] = Long.parseLong(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("float")) {
                            float[] a = (float[]) currentField.get(currentObject);
                            a[a.length - 1] = Float.parseFloat(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("double")) {
                            double[] a = (double[]) currentField.get(currentObject);
                            a[a.length - 1] = Double.parseDouble(textBuffer.toString().trim());
                        } else if (elementClass.getName().equals("char")) {
                            char[] a = (char[]) currentField.get(currentObject);
                            a[a.length - 1] = textBuffer.charAt(0);
                        } else if (elementClass.getName().equals("boolean")) {
                            boolean[] a = (boolean[]) currentField.get(currentObject);
                            a[a.length - 1] = (Integer.parseInt(textBuffer.toString().trim()) == 1) ? true : false;
                        } else {
                            Class ssc = stringClass;
                            if (ssc == null) {
                                try {
                                    ssc = Class.forName("java.lang.String");
                                } catch (ClassNotFoundException e) {
                                    throw new NoClassDefFoundError(e.getMessage());
                                }
                                stringClass = ssc;
                            }
                            if (elementClass == ssc) {
                                String[] a = (String[]) currentField.get(currentObject);
                                a[a.length - 1] = textBuffer.toString();
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Parse and reflection failures are logged and the value is skipped; the finally block
            // still runs, so the stacks stay in step with the XML nesting.
            Logger.error("XML Exception:" +
                        e.toString());
        } catch (IllegalArgumentException e) {
            Logger.error("XML Exception:" +
                        e.toString());
        } catch (IllegalAccessException e) {
            Logger.error("XML Exception:" +
                        e.toString());
        } finally {
            // Keeps the closing field before it is cleared, because the hash bookkeeping below
            // needs to know whether the closing element set a field.
            Field f = currentField;
            currentField = null;
            textBuffer = null;
            // Matches the increment at the end of startElement; a result of 0 means the element
            // that opened the current object has closed.
            childCount--;
            Object o = null;
            int ascend = 0;
			boolean arr = false;
            // Inside a hash entry: ascent is always allowed, and arr records that arrayStack
            // rather than fieldStack is popped on the way up.
            if (arrayStack.size() > 0) {
				// When the top of objectStack is the latest hash value, the closing field's type
				// is Checksummed and at most one entry is open, hashMode is cleared so the next
				// element is read as a new entry.
				if (((objectStack.size()-1) == markerIndex) && f != null) {
					
					Class dbType = dbClass;
					if (dbType == null) {
						try {
							dbType = Class.forName(Checksummed.class.getName());
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						dbClass = dbType;
					}
					if (dbType.isAssignableFrom(f.getType())) {
						if (arrayStack.size() < 2) {
							// The last class in the hash was just found.
							hashMode = false;
						}
					}
				}
                ascend = 1;
				arr = true;
            } else if (fieldStack.size() > 0) {
				o = (Object) fieldStack.lastElement();
				Field f3 = (Field) o;
				boolean array = f3.getType().isArray();

				if (array) {
					Class dbType = dbClass;
					if (dbType == null) {
						try {
							dbType = Class.forName(Checksummed.class.getName());
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						dbClass = dbType;
					}
					if (dbType.isAssignableFrom(f3.getType().getComponentType())) {
						ascend = 1;
					}
				}
				if (array == false) {
					Class dbType = dbClass;
					if (dbType == null) {
						try {
							dbType = Class.forName(Checksummed.class.getName());
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						dbClass = dbType;
					}
					if (dbType.isAssignableFrom(f3.getType())) {
						ascend = 1;
					}
				}
			}
			// A field closing while the top parent field is a HashContainer pops the open table
			// from hashStack.
			if ((f != null) && (fieldStack.size() > 0) && ((Field) fieldStack.lastElement() != null)) {
				if (((Field) fieldStack.lastElement()).getType().getName().equals("HashContainer")) {
            		hashStack.pop();
				}
			}
            currentField = null;

            // If the parent field is a reference, we want to ascend one level ...
            if ((ascend != 0) && (childCount == 0)) {
				if (((objectStack.size()-1) == markerIndex) && arrayStack.size() < 2) {
					// The last class in the hash was just found.
					hashMode = false;
				}
                // Restores the parent object and its child count saved at descent.
                currentObject = (Checksummed) objectStack.pop();
                childCount = ((Integer) indexStack.pop()).intValue();

				// Pops the matching bookkeeping entry: the field of a HashContainer parent, the
				// hash value's arrayStack entry, or the parent field.
				o = (Object) fieldStack.lastElement();
				Field f2 = (Field) o;
				if (f2.getType().getName().equals("HashContainer")) {
					fieldStack.pop();
				} else {
					if (arr) {
						arrayStack.pop();
					} else {
						fieldStack.pop();
					}
				}

            } else if ((fieldStack.size() > 0) && (childCount == 0))
            {
				if (((objectStack.size()-1) == markerIndex) && arrayStack.size() < 2) {
					// The last class in the hash was just found.
					hashMode = false;
				}
                currentObject = (Checksummed) objectStack.pop();
                childCount = ((Integer) indexStack.pop()).intValue();

				o = (Object) fieldStack.lastElement();
				Field f2 = (Field) o;
				if (f2.getType().getName().equals("HashContainer")) {
					fieldStack.pop();
				} else {
					if (arr) {
						arrayStack.pop();
					} else {
						fieldStack.pop();
					}
				}
            }
        }
    }

    /**
     * Converts one attribute string by the field's type and writes it into currentObject, so
     * currentObject must already be the object that owns f. Integer types are parsed without
     * trimming, so " 5" raises NumberFormatException, which is logged; a null field or value does
     * nothing, and types other than primitives and String are left untouched.
     */
    private void setFieldValue(Field f, String value) {
        try {
            if ((f != null) && (value != null)) {
                if (f.getType().getName().equals("byte")) {
                    f.setByte(currentObject, Byte.parseByte(value.toString()));
                } else if (f.getType().getName().equals("short")) {
                    f.setShort(currentObject, Short.parseShort(value.toString()));
                } else if (f.getType().getName().equals("int")) {
                    f.setInt(currentObject, Integer.parseInt(value.toString()));
                } else if (f.getType().getName().equals("long")) {
                    f.setLong(currentObject, Long.parseLong(value.toString()));
                } else if (f.getType().getName().equals("float")) {
                    f.setFloat(currentObject, Float.parseFloat(value.toString()));
                } else if (f.getType().getName().equals("double")) {
				    f.setDouble(currentObject, Double.parseDouble(value.toString()));
				} else if (f.getType().getName().equals("char")) {
					f.setChar(currentObject, value.charAt(0));
				} else if (f.getType().getName().equals("boolean")) {
					// Same boolean rule as for element text: only the integer 1 gives true.
					f.setBoolean(currentObject, (Integer.parseInt(value.toString()) == 1) ? true : false);
				} else {
					Class sc = stringClass;
					if (sc == null) {
						try {
							sc = Class.forName("java.lang.String");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						stringClass = sc;
					}					
					if (f.getType() == sc) {
						// String attributes are trimmed before they are stored.
						f.set(currentObject, value.toString().trim());
					}
				}
			}
		} catch (NumberFormatException e) {
			Logger.error("XML Exception:" +
						e.toString());
		} catch (IllegalArgumentException e) {
			Logger.error("XML Exception:" +
						e.toString());
		} catch (IllegalAccessException e) {
			Logger.error("XML Exception:" +
						e.toString());
		}
    }
}
