/*
 * Passes the state's ID attribute, cast to String, to ChangePL on the project's active disc, then
 * returns true.
 */
package unnamed;

public class PlaylistChangeCommand extends BaseCommand {

	public PlaylistChangeCommand() {
		
	}
	
	public boolean executeChangePl(ItemState s) {
		
		String idStr = (String) s.getAttributes().get(QueryKeys.ID);
		DiscManager2 disc = PlaybackProject.getInstance().getActiveDisc();
		disc.ChangePL(idStr);
		return true;
	}
	
}
