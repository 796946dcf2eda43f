// Stands in for the backend's paths of home, news, service screens, settings, complaints and suggestions (B1-B5, K, L, N).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiHome {
    static void register() {
    }
}
