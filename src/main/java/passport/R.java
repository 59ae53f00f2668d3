package passport;

public final class R {

}
