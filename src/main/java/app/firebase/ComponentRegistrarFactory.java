/*
 * Adapts a set of static factory methods on Firebase registrar classes to the ComponentFactory
 * interface. Each instance is built with a componentId. When the component runtime calls create
 * with its container, the switch forwards the container to the one method that id selects and
 * returns its result. In this way a single class stands in for sixteen different factories.
 */
package app.firebase;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {

    /**
     * Fixed at construction, this value selects the switch branch on every create call.
     */
    public final int componentId;

    @Override
    public final Object create(ComponentContainer container) {
        switch (componentId) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return ExecutorsRegistrar.g(container);
            case 2:
                return ExecutorsRegistrar.e(container);
            case 3:
                return ExecutorsRegistrar.a(container);
            case 4:
                return ExecutorsRegistrar.d(container);
            case 5:
                return TransportRegistrar.c(container);
            case 6:
                return TransportRegistrar.b(container);
            case 7:
                return TransportRegistrar.a(container);
            case 8:
                return FirebaseInstallationsRegistrar.a(container);
            case 9:
                return DefaultUserAgentPublisher.a(container);
            case 10:
                return FirebaseSessionsRegistrar.f(container);
            case 11:
                return FirebaseSessionsRegistrar.e(container);
            case 12:
                return FirebaseSessionsRegistrar.d(container);
            case 13:
                return FirebaseSessionsRegistrar.c(container);
            case 14:
                return FirebaseSessionsRegistrar.a(container);
            // Any id outside 0 to 14, including negative ids, is not rejected but is routed to
            // this last method.
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    public ComponentRegistrarFactory(int componentId) {
        this.componentId = componentId;
    }
}
