// Stands in for the backend's paths of Me, the account and the points mall (H, G).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiMe {
    static void register() {
    }
}
