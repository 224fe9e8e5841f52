vx_status vxcCreateConcatNode(void *node_info);
void vxcReleaseConcatNode(void **node_info);
