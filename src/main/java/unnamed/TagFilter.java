/*
 * Accepts every item state, whatever attributes it carries.
 */
package unnamed;

public class TagFilter extends BaseCommand {

  public boolean accepts(ItemState state) {
    String type = (String)state.getAttributes().get(QueryKeys.ID);
    return true;
  }

}
