package unnamed

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action

/**
 * Where an action leads: the action that the navigator carries out (DispatchRunnable2 code 20).
 */
class Destination(@JvmField val action: Action)
