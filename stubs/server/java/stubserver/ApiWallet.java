// Stands in for the backend's paths of the wallet, recharge, withdrawals, payout accounts, bank cards and verification (I, M).
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import static stubserver.StubServer.route;

class ApiWallet {
    static void register() {
    }
}
