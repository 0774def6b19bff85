package unnamed;

public class StatusFlag implements Checksummed{
	public boolean status;

}
