package a.c.c.b;

/**
 * Stand-in for the ad SDK's error (an ad service, not rebuilt here).
 */
public class m
{
    private final String message;

    public m(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return message;
    }
}
