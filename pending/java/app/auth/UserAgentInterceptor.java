package app.auth;

public final class UserAgentInterceptor implements th.s_2 {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent == null ? null : userAgent.replaceAll("[^\\x00-\\x7F]", "");
    }

    @Override // th.s_2
    public final th.a0_2 a(th.s_2.a_2 argChain) {
        return argChain.c(argChain.j().g().k("User-Agent").a("User-Agent", this.userAgent).b());
    }
}
