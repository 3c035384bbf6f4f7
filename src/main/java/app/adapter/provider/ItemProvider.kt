/*
 * Fixes the provider's item type to ItemEntity, so subclasses supply only view type, layout and
 * binding.
 */
package app.adapter.provider

import app.adapter.entity.node.ItemEntity

abstract class ItemProvider:BaseItemProvider<ItemEntity>()
