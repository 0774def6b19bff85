/*
 * A key and value with an array of child nodes, forming a tree.
 */
package unnamed;

public class ConfigNode implements Checksummed {
	public String  key;
	public String  value;
	public ConfigNode[] sets;
}
