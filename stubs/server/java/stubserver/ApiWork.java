// Stands in for the backend's paths of work orders and invoices (E, J).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiWork {
    static void register() {
    }
}
