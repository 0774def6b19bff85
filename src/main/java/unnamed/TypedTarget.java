package unnamed;

public class TypedTarget {
	
	/**
	 * The type of the object which can be cast to actual obj is given by
	 * targetType.
	 */
	private int targetType = -1;
	private Object targetObject = null;
	
	public TypedTarget(int type, Object obj){
		targetType = type;
		targetObject = obj;
	}
	
	public int getTargetType() {
		return targetType;
	}

	public Object getTargetObject() {
		return targetObject;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setTargetObject(Object targetObject) {
		this.targetObject = targetObject;
	}
}
