package unnamed;

/**
 * Title/GPRegister structure
 *
 */
public class TitleEntry implements Checksummed
{
	/**
	 * Title number.
	 */
	public int title;
	
	/**
	 * General purpose register.
	 */
	public int gpr;
}
