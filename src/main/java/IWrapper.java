/**
 * 
 * This Interface is the theoretical specification of the wrapper.
 * 
 */
public interface IWrapper{

    /**
     * Takes no arguments and returns nothing, so implementations work on their own state.
     */
    public void transformSetsOfMappings();
}
