package unnamed;

import java.util.ArrayList;

// Container of child components; grows to fit children that are not chained.
public class ComponentGroup extends DecoratedEvent{
	
	public ArrayList children;
	public boolean chain=true;  // when set, each new child is parented to the previous child
	
	public ComponentGroup(MenuElement p_parentEv, boolean isChain){
		super(p_parentEv);
		children = new ArrayList();
		chain=isChain;
	}
	public ArrayList getChildren(){
		ArrayList ce = new ArrayList();
		if(children !=null){
			ce = children;
		}
		return ce;		
	}
	
	public void addChild(DecoratedEvent child) {
		if(chain==true && children.size()>0){
			//chain the children
			child.setParent((MenuElement)children.get(children.size()-1));
		}else{
			child.setParent(this);
			//Recalculate the width and height to contain the child.
			int maxWidth = child.baseState.getX()+child.baseState.getWidth();
			if(maxWidth>baseState.getWidth())
				this.setWidth(maxWidth);
			
			int maxHeight = child.baseState.getY()+child.baseState.getHeight();
			if(maxHeight>baseState.getHeight())
				this.setHeight(maxHeight);
		}
		children.add(child);
	}

}
