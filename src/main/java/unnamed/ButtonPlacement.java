package unnamed;

public class ButtonPlacement implements Checksummed {

	public Placement[] BWButtonProps;
	public int posX;
	public int posY;

}
