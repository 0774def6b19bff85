/*
 * Holds one attribute declaration as read from a document type definition: owning element,
 * attribute name and namespace, a numeric type code, optional enumerated values, and a default
 * kind with its value. The integer constants are the codes stored in type and defaultType. The two
 * static arrays turn those codes back into their declaration keywords.
 */
package unnamed;

public final class AttributeDecl {
	 public static final int DEFAULT_IMPLIED=1;
	 public static final int REQUIRED=2;
	 public static final int DEFAULT_FIXED=3;
	 
	 public static final int TYPE_NMTOKEN=1;
	 public static final int TYPE_NOTATION=2;
	 public static final int TYPE_CDATA=3;
	 public static final int ID=4;
	 public static final int TYPE_IDREF=5;
	 public static final int TYPE_IDREFS=6;
	 public static final int TYPE_ENTITY=7;
	 public static final int TYPE_ENTITIES=8;
	 public static final int TYPE_NMTOKEN_ALT=9;
	 public static final int TYPE_NMTOKENS=10;
	 
	 /**
	  * Indexed directly by the type codes above, so slot 0 is null and typeName(3) yields "CDATA";
	  * codes 1 and 9 both map to the same keyword.
	  */
	 private static final String[] TYPE_NAMES=new String[]{null,"NMTOKEN","NOTATION",
                 "CDATA","id","IDREF","IDREFS",
                 "ENTITY","ENTITIES","NMTOKEN",
                 "NMTOKENS"};
	 
	 /**
	  * Indexed by the default-kind codes: 1 gives "#IMPLIED", 3 gives "#FIXED", and 0 gives null.
	  */
	 private static final String[] DEFAULT_TYPE_NAMES=new String[]{null,"#IMPLIED",
         "#REQUIRED","#FIXED"};
	 
	 public String elementName;
	 public String attributeName;
	 public String attributeNamespace;
	 public int type;
	 public int defaultType;
	 public String defaultValue;
	 public String[] enumeration;
	 
	 /**
	  * Stores every argument as given; the enumeration array is kept by reference, so later
	  * changes by the caller show through getEnumeration.
	  */
	 public AttributeDecl(String elementName,String attributeName,
             String attributeNamespace,int type,
             String[] enumeration,int defaultType,
             String defaultValue)
	 {
	this.elementName=elementName;
	this.attributeName=attributeName;
	this.attributeNamespace=attributeNamespace;
	this.type=type;
	this.enumeration=enumeration;
	this.defaultType=defaultType;
	this.defaultValue=defaultValue;
	 }
	 
	 public String getElementName()
	 {
	return elementName;
	 }
	 
	 public String getAttributeName()
	 {
	return attributeName;
	 }
	 
	 public String getNamespace()
	 {
	return attributeNamespace;
	 }
	 
	 public int getType()
	 {
	return type;
	 }
	 
	 public String getTypeName()
	 {
	return typeName(type);
	 }
	 
	 /**
	  * Plain array lookup with no range check: code 0 returns null, and any code below 0 or above
	  * 10 throws ArrayIndexOutOfBoundsException.
	  */
	 public static String typeName(int type)
	 {
	return TYPE_NAMES[type];
	 }
	 
	 public int getDefaultType()
	 {
	return defaultType;
	 }
	 
	 public String getDefaultTypeName()
	 {
	return defaultTypeName(defaultType);
	 }
	 
	 /**
	  * Same lookup style as typeName: valid codes are 1 to 3, 0 returns null, and anything outside
	  * 0 to 3 throws ArrayIndexOutOfBoundsException.
	  */
	 public static String defaultTypeName(int defaultType)
	 {
	return DEFAULT_TYPE_NAMES[defaultType];
	 }
	 
	 public String getDefaultValue()
	 {
	return defaultValue;
	 }
	 
	 public String[] getEnumeration()
	 {
	return enumeration;
	 }
	}
