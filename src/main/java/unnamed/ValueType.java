/*
 * Interface for a value node that can be read and written as text and reports a short type code.
 * It combines with other values through add, subtract, subtractValue and multiply, each of which
 * returns a ValueType. Accessors expose left and right operands, a base and an exponent, a list, a
 * lookup and a media context. Text access and the arithmetic methods may throw
 * CodedRuntimeException.
 */
package unnamed;

public interface ValueType {

	/**
	 * These are the codes returned by getType(); TYPE_1 through TYPE_12 hold the values 1 through
	 * 12 in order.
	 */
	public final static short TYPE_1=1;
	public final static short TYPE_2=2;
	public final static short TYPE_3=3;

	public final static short TYPE_4=4;
	public final static short TYPE_5=5;
	public final static short TYPE_6=6;
	public final static short TYPE_7=7;
	public final static short TYPE_8=8;
	public final static short TYPE_9=9;
	public final static short TYPE_10=10;
	public final static short TYPE_11=11;
	public final static short TYPE_12=12;

	public String getName();

	/**
	 * Get the value as a string object.
	 */
	public String getValueText() throws CodedRuntimeException;
    /**
	 * Set the value from the passed in string
	 */
	public void setValueText(String text) throws CodedRuntimeException;

    /**
	 * Get the type of the value
	 */
	public short getType();


	public ValueType negate();

	public ItemList getList();

	public ValueType getLeft();
	public ValueType getRight();
	public ValueType getBase();
	public ValueType getExponent();

	public NodeLookup getLookup();
	public MediaContext getContext();

	/**
	 * add and subtract take an op argument as well as the operand, while subtractValue and
	 * multiply take only the operand.
	 */
	public ValueType add(
ValueType op, ValueType value) throws CodedRuntimeException;

	public ValueType subtract(
ValueType op, ValueType value) throws CodedRuntimeException;

	public ValueType subtractValue(ValueType value) throws CodedRuntimeException;

	public ValueType multiply(ValueType value) throws CodedRuntimeException;

	public boolean isTrue();
	
	public ValueType withFlag(boolean isString);
    
	public void reset();

    boolean matches(String needed, String a);

    public String getString();

    public String getNormalized();

    public void setString(String data) throws CodedRuntimeException;

    String getDebugString();

    boolean isNull();


}
