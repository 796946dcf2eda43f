// Stands in for the backend's paths of relief-driver orders (C).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiOrders {
    static void register() {
    }
}
