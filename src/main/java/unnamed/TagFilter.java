package unnamed;

public class TagFilter extends Filter {

  public boolean accept(ItemState state) {
    String type = (String)state.getAttributes().get(QueryKeys.ID);
    return true;
  }

}
