/*
 * Identity FloatFunction shared as one instance built in the static initializer; apply returns its
 * input unchanged, so 0.25 maps to 0.25.
 */
package unnamed;

public class Interpolators implements FloatFunction
{
    private static FloatFunction instance;
    private Interpolators() {
    }
    static {
        Interpolators.instance = new Interpolators();
    }
    
    public static FloatFunction getInstance() {
        return Interpolators.instance;
    }
    
    /** @Override */
    public float apply(float value) {
        return value;
    }    
}
