// Stands in for the backend's paths of job posts, recruitment, machinery posts, the info hall and paid look-ups (D, B6, F).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiPosts {
    static void register() {
    }
}
