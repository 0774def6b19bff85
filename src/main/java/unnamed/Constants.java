package unnamed;

//A bunch of constants
public class Constants
{
    public static final int VALUE_A=2;
    public static final int VALUE_B=23;
}
