vx_status vxcCreateConcatNNode(void *node_info);
void vxcReleaseConcatNNode(void **node_info);
