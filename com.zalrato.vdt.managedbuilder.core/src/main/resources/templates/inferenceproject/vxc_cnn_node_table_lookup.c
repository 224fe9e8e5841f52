/* Table lookup layers make no node: their slot of node information stays empty */
void vxcReleaseTableLookupNode(void **node_info)
{
    free(*node_info);
    *node_info = NULL;
}
