package a.c.c.b;

/**
 * Stand-in for the ad SDK's ad info (an ad service, not rebuilt here): the placement it is for.
 */
public class a_2
{
    private final String placementId;

    public a_2(String placementId)
    {
        this.placementId = placementId;
    }

    @Override
    public String toString()
    {
        return placementId;
    }
}
