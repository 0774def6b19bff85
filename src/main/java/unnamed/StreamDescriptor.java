/*
 * Pairs an identifier with a stream-info identifier held as text; only the second can change after
 * construction.
 */
package unnamed;

public class StreamDescriptor {

	private String id;
	private String streamInfId;

	public StreamDescriptor(String id, String streamInfId) {
		this.id = id;
		this.streamInfId = streamInfId;
	}

	/**
	 * The number is stored as its decimal string, so pid 17 becomes "17".
	 */
	public StreamDescriptor(String id, int pid) {
		this.id = id;
		this.streamInfId = String.valueOf(pid);
	}

	public String getId() {
		return this.id;
	}

	public String getStreamInfID() {
		return this.streamInfId;
	}

	public void setStreamInfID(String streamInfId) {
		this.streamInfId = streamInfId;
	}

}
